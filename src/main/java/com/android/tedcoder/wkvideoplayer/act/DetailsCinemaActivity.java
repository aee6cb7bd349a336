/*
 * Shows one film: it sets the title to the passed channel name, asks the server for the film and
 * then fills in the title, summary and video. The "type" extra picks the request, and both replies
 * are turned into a Content and handed to show(). Each request's error is turned into a default
 * response, so the Callback always gets a result object and checks its code and data before
 * showing anything. Pressing back stops playback and posts EventPlay before the activity closes.
 */
package com.android.tedcoder.wkvideoplayer.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.EventPlay;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.google.gson.internal.LinkedTreeMap;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.bean.Content;
import com.torsanix.bean.ContentWrap;
import com.torsanix.bean.ListWrap;
import com.torsanix.bean.Template;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.functions.Func1;

/**
 * A film's page: its title and summary from the server and its video (the content's link) in a
 * VideoView. type "info": id is a film (content), read with ApiService.webContentDetail; type "node":
 * id is a film channel of the onboard server, whose first content (trainContentList) is shown.
 * Leaving the page posts EventPlay, which brings the main screen to the front.
 */
public class DetailsCinemaActivity extends Activity {
    private TextView title;
    private TextView summary;
    private VideoView video;

    /**
     * @param channelId   the channel the film is listed in
     * @param channelName that channel's name (for "node", the film channel's own name)
     * @param type        "info" (id is a content) or "node" (id is a channel)
     */
    public static void start(Activity act, String channelId, String id, String channelName, String type) {
        // The four values travel as string extras, and onCreate reads them back under the same
        // keys, so a key renamed here must be renamed there too.
        Intent intent = new Intent(act, DetailsCinemaActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("id", id);
        intent.putExtra("channelName", channelName);
        intent.putExtra("type", type);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_cinema);
        title = (TextView) findViewById(R.id.cinema_title);
        summary = (TextView) findViewById(R.id.cinema_summary);
        video = (VideoView) findViewById(R.id.cinema_video);
        // Gives the video the standard play, pause and seek controls over this activity.
        video.setMediaController(new MediaController(this));
        // The channel name is a placeholder title; show() replaces it only when the loaded film
        // has a non-empty title.
        title.setText(getIntent().getStringExtra("channelName"));
        String id = getIntent().getStringExtra("id");
        // The constant is compared against the extra, so a missing or null type falls through to
        // the content-detail branch instead of throwing.
        if ("node".equals(getIntent().getStringExtra("type"))) {
            // Asks for the first page of up to 20 items of the channel; only the first item of the
            // reply is used.
            MyHttp.with(ApiService.class).trainContentList(id, true, 1, 20)
                    .onErrorReturn(new Func1() {
                        @Override
                        public Object call(Object throwable) {
                            // A failed request becomes the app's default response object instead
                            // of an error, so onSuccess runs and the code check below decides that
                            // nothing is shown.
                            return App.get().getDefaultResponse((Throwable) throwable);
                        }
                    })
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<ResultObject<Object, Object>>() {
                        @Override
                        public void onSuccess(ResultObject<Object, Object> result) {
                            if (result.getCode() == ResultCode.SUCCESS && result.getAttributes() != null) {
                                // Attributes arrive as untyped Gson maps, so "infoPairs" is read
                                // as a list of lists of LinkedTreeMap, each entry holding an
                                // "info" and a "pair" map.
                                List<List<LinkedTreeMap>> infos = (List<List<LinkedTreeMap>>) ((java.util.Map) result.getAttributes()).get("infoPairs");
                                // If the outer list or its first inner list is empty, nothing is
                                // shown and the page keeps the channel name with no video.
                                if (infos != null && infos.size() > 0 && infos.get(0).size() > 0) {
                                    LinkedTreeMap infoPair = infos.get(0).get(0);
                                    // The info and pair maps are wrapped with the MOVIE template
                                    // value and turned into the same Content type the other branch
                                    // produces.
                                    show(new ContentWrap((LinkedTreeMap) infoPair.get("info"), (LinkedTreeMap) infoPair.get("pair"), Template.MOVIE.getValue()).toContent());
                                }
                            }
                        }
                    });
        } else {
            // The detail request also sends the current user's train number from BeanUser.
            MyHttp.with(ApiService.class).webContentDetail(id, BeanUser.get(this).getTrainNo())
                    .onErrorReturn(new Func1() {
                        @Override
                        public Object call(Object throwable) {
                            return App.get().getDefaultResponse((Throwable) throwable);
                        }
                    })
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                        @Override
                        public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                            // Each level of the reply is checked for null or emptiness; only the
                            // first ContentWrap of the list is shown.
                            if (result.getCode() == ResultCode.SUCCESS && result.getData() != null
                                    && result.getData().getData() != null && result.getData().getData().size() > 0) {
                                show(result.getData().getData().get(0).toContent());
                            }
                        }
                    });
        }
    }

    private void show(Content film) {
        if (!TextUtils.isEmpty(film.getTitle())) {
            title.setText(film.getTitle());
        }
        // The summary is set even when null; a null text leaves the TextView empty.
        summary.setText(film.getSummary());
        // Playback starts only when the film has a link; without one the video area stays blank.
        if (!TextUtils.isEmpty(film.getLink())) {
            // start() right after setting the URI asks VideoView to play as soon as the source is
            // prepared.
            video.setVideoURI(Uri.parse(film.getLink()));
            video.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before the event is posted, so the video is released before the main
        // screen is brought forward.
        video.stopPlayback();
        // EventPlay is posted only from here, so the main screen comes to the front only when the
        // page is left with back.
        EventBus.getDefault().post(new EventPlay());
        super.onBackPressed();
    }
}
