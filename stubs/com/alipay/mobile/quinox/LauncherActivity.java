// Stand-in for mPaaS's launcher activity (quinox LauncherActivity): creates the launcher activity agent named by
// the manifest meta-data "agent.activity" and runs its preInit/postInit, as the real host does.
package com.alipay.mobile.quinox;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherActivityAgent;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String agentClass = LauncherApplication.readMetaData(getApplication(), LauncherApplication.META_AGENT_ACTIVITY);
        LauncherActivityAgent agent;
        try {
            agent = agentClass == null ? new LauncherActivityAgent()
                    : (LauncherActivityAgent) Class.forName(agentClass).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create activity agent " + agentClass, e);
        }
        agent.preInit(this);
        agent.postInit(this);
    }
}
