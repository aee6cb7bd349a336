// Stand-in for the indoor navigation SDK's com.velsanix.map.factory.FragmentFactory: makes one page of the
// SDK; args holds the parameters of the command that opens it.
package com.velsanix.map.factory;

import android.support.v4.app.Fragment;

import java.util.HashMap;

public abstract class FragmentFactory {
    public HashMap<String, Object> args = new HashMap<String, Object>();

    public abstract Fragment createFragment();
}
