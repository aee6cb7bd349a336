// Stand-in for the indoor navigation SDK's page interface: a page the SDK shows takes its commands here.
package com.velsanix.map.interfaces;

public interface CommandListener {
    void onCommand(Command command);
}
