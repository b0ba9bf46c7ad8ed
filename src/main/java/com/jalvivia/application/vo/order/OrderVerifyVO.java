/*
 * Carries one step of an order's progress for display: its label, an icon URL and whether the step
 * is done.
 */
package com.jalvivia.application.vo.order;

/**
 * 订单进度中的一个节点
 */
public class OrderVerifyVO {
    private String name;
    private String iconUrl;
    /**
     * Boolean wrapper, so null (not set) is distinct from false; reading it unboxed without a null
     * check throws.
     */
    private Boolean finished;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }
}
