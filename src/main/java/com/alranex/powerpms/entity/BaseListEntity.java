/*
 * Generic envelope for replies whose rows arrive under list; unlike BaseEntity it carries no
 * message and no single data object.
 */
package com.alranex.powerpms.entity;

import java.util.List;

/**
 * Reply envelope whose rows come in "list".
 */
public class BaseListEntity<T> {
    private boolean success;
    private List<T> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
