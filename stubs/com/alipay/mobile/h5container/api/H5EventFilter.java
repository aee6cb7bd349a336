// Stand-in for mPaaS Nebula's H5EventFilter: the set of actions a plug-in asks for in onPrepare.
package com.alipay.mobile.h5container.api;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class H5EventFilter {
    private final Set<String> actions = new LinkedHashSet<String>();

    public void addAction(String action) {
        if (action != null && action.length() > 0) {
            actions.add(action);
        }
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    public Iterator<String> actionIterator() {
        return actions.iterator();
    }
}
