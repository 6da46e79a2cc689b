/*
 * greenDAO entity used by UserLoginInfoManager, which keeps one row per name by deleting rows with
 * that name before each insert.
 */
package com.talrevel.stock.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A login name and password remembered for quick login.
 */
@Entity
public class UserLoginInfoCache {
    /**
     * Null from the two-argument constructor; the database assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String pwd;

    public UserLoginInfoCache(Long id, String name, String pwd) {
        this.id = id;
        this.name = name;
        this.pwd = pwd;
    }

    public UserLoginInfoCache() {
    }

    /**
     * Constructor used by saveLoginInfo; leaves id null for the database to fill.
     */
    public UserLoginInfoCache(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
