package com.hz.hkus.entity;

import java.util.List;

/**
 * A page response that a refresh list can page through: the rows of the page.
 */
public interface RefreshListInterface {
    List<?> getList();
}
