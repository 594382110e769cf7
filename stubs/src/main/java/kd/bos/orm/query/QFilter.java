/* Stand-in of the host platform: a condition "=" or "in" on a dotted property path of a bill. */
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        // This stub takes only = and in and throws on any other operator; the platform's QFilter
        // also takes others, such as > or like.
        if (!"=".equals(cp) && !"in".equals(cp)) {
            throw new UnsupportedOperationException("QFilter " + cp);
        }
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject bill) {
        Object actual = bill.get(property);
        if ("=".equals(cp)) {
            return Objects.equals(actual, value);
        }
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
        return values.contains(actual);
    }
}
