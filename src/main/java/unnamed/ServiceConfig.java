/*
 * Mutable holder for a name and a raw map of endpoints, with a toString that prints both.
 */
package unnamed;

import java.util.Map;

public final class ServiceConfig {
    public String name;
    public Map endpoints;

    public final Map getEndpoints() {
        return endpoints;
    }

    public final void setName(String name) {
        this.name = name;
    }
    
    public final void setEndpoints(Map endpoints){
        this.endpoints = endpoints;
    }

    @Override
    public final String toString() {

        // The map prints through its own toString, and a null field prints as null.
        return ServiceConfig.class.getSimpleName() + "(" + name + ",endpoints=" + endpoints + ")";
    }
}
