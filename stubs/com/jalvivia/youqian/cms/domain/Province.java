// Stand-in for the maker's CMS client library: a province.
package com.jalvivia.youqian.cms.domain;

public class Province {

    private Long id;

    private String name;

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
}
