// Stand-in for the indoor navigation SDK's com.velsanix.map.interfaces.Command: a named command with
// parameters, passed between the SDK's pages (the SDK is not served by any registry).
package com.velsanix.map.interfaces;

import java.util.HashMap;

public class Command {
    public String name;
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public static Command create(String name) {
        Command command = new Command();
        command.name = name;
        return command;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
