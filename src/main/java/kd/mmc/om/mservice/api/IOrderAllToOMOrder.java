package kd.mmc.om.mservice.api;

import java.util.List;

import kd.bos.entity.datamodel.ListSelectedRow;

/**
 * 全部转外协服务
 */
public interface IOrderAllToOMOrder {

    /**
     * 工单全部转外协：选中的工单下推委外工单，并生成委外组件清单和工序计划
     *
     * @param selectedRows oom工单列表上选中行
     */
    void allToOMOrder(List<ListSelectedRow> selectedRows);
}
