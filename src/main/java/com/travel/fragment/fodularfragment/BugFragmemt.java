/*
 * Builds a test screen from the fragment_blank layout, where three text views act as buttons. The
 * first opens MpaaSTestActivity. The other two each build a parameter Bundle with a page URL and
 * two boolean flags, then pass it to openH5Page. openH5Page wraps that bundle in an H5Bundle and
 * asks the H5Service, found through the launcher's micro-application context, to start the page.
 */
package com.travel.fragment.fodularfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.travel.R;
import com.travel.activity.MpaaSTestActivity;

public class BugFragmemt extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        TextView textView = (TextView) view.findViewById(R.id.content_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MpaaSTestActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.content_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys "url", "pd" and "st" are start parameters for the H5 container. This
                // listener and the next set both flags to false and differ only in the page URL.
                Bundle params = new Bundle();
                params.putString("url", "https://eximages.travel.example/wificloud/test2.html");
                params.putBoolean("pd", false);
                params.putBoolean("st", false);
                openH5Page(params);
            }
        });

        view.findViewById(R.id.content_tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("url", "https://eximages.travel.example/wificloud/test.html");
                params.putBoolean("pd", false);
                params.putBoolean("st", false);
                openH5Page(params);
            }
        });
        return view;
    }

    public void openH5Page(Bundle params){
        // The page is started with the application currently on top of the launcher as its parent.
        MicroApplication topApplication = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication();
        Bundle bundle = params;
        H5Bundle h5Bundle = new H5Bundle();
        // The caller's Bundle is used directly, so its keys become the container's start
        // parameters.
        h5Bundle.setParams(bundle);
        H5Service h5Service = getH5Service();
        // When no H5Service is registered, the request is dropped silently and no page opens.
        if (null != h5Service) {
            h5Service.startPage(topApplication, h5Bundle);
        }
    }

    /**
     * Protected, so a subclass can supply a different lookup. The service is found by the
     * interface's fully qualified class name and then cast.
     */
    protected H5Service getH5Service() {
        return (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    }
}
