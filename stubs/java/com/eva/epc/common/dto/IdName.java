// Stand-in for the IM server framework's DTO (com.eva.epc.common.dto, not served by any registry):
// an option with an id and a display name.
package com.eva.epc.common.dto;

import java.io.Serializable;

public class IdName implements Serializable {
    private String id;
    private String name;

    public IdName() {
    }

    public IdName(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
