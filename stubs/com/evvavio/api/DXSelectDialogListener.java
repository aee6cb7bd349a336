// Stand-in for the indoor navigation SDK's com.evvavio.api.DXSelectDialogListener (index -1: cancelled).
package com.evvavio.api;

public interface DXSelectDialogListener {
    void onSelectChanged(int selectIndex);
}
