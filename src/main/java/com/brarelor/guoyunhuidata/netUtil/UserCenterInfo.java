/*
 * Groups three nested objects, counts, member and order, behind getter/setter pairs. Each starts
 * null, so a caller reading a nested value must check the parent first, for example getCounts()
 * before getCounts().getCartcount().
 */
package com.brarelor.guoyunhuidata.netUtil;

public class UserCenterInfo {
    private UserCenterCountInfo counts;
    private UserInfo member;
    private OrderStatus order;

    public OrderStatus getOrder() {
        return order;
    }

    public void setOrder(OrderStatus order) {
        this.order = order;
    }

    public UserCenterCountInfo getCounts() {
        return counts;
    }

    public void setCounts(UserCenterCountInfo counts) {
        this.counts = counts;
    }

    public UserInfo getMember() {
        return member;
    }

    public void setMember(UserInfo member) {
        this.member = member;
    }
}
