/*
 * Backs a two-column list in which each row pairs a news title on the left with a question title
 * on the right. setList supplies both lists, and the row count is the longer list's size. Past the
 * shorter list's end, getView fills that column from the shared cursor listxiabian, which each
 * such bind reads and then advances. Tapping a news title opens its turn URL in WebViewActivity.
 * Tapping a question title opens a help page in CordovaWebViewActivity, built from the item's
 * details URL or else from the production base URL. News clicks and filler-row question clicks
 * also report analytics events through the host BaseActivity.
 */
package com.torsanix.adapter;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.utils.MyApk;
import com.fendator.change.library.activity.WebViewActivity;
import com.torsanix.R;
import com.torsanix.activity.BaseActivity;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.bean.CiXunBean;
import com.torsanix.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends BaseAdapter {

    BaseActivity context;

    /**
     * The caller must pass a BaseActivity subclass, or the cast throws ClassCastException; it is
     * kept to start screens and to record analytics events.
     */
    public TestAdapter(Activity context) {
        this.context = (BaseActivity) context;

    }

    /**
     * Cursor into the shorter list, shared by every row rather than tied to one position; getView
     * advances it on each filler bind, the question click handler reads it, and setList does not
     * reset it.
     */
    int listxiabian = 0;
    private List<CiXunBean.DataBean> newsList = new ArrayList<>();
    private List<ProblemBean.DataBean> problemList = new ArrayList<>();

    /**
     * Both lists are stored as given and must be non-null, since getCount and getView call size on
     * each.
     */
    public void setList(List<CiXunBean.DataBean> newsItems, List<ProblemBean.DataBean> problems) {
        this.newsList = newsItems;
        this.problemList = problems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 news items and 3 questions this gives 5 rows.
        return newsList.size() >= problemList.size() ? newsList.size() : problemList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row is inflated and its holder kept as the view's tag; a recycled row reuses that
        // holder, so every text set below overwrites what an earlier position left there.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup,
                            false);
            holder = new ViewHolder(convertView);
            //setTag保存一个视图的信息
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //将值设置组位置
        holder.title.setText("·");
        holder.title1.setText("·");
        // Equal sizes take this branch, and then every position is below both sizes, so neither
        // column uses the cursor.
        if (newsList.size() >= problemList.size()) {
            holder.text.setText(newsList.get(position).getFirstTitle());
            // Past the shorter list's end the cursor supplies the item. It wraps to 0 once it
            // reaches the size, so with sizes 5 and 3, rows 3 and 4 repeat items from the start.
            // An empty shorter list leaves its column blank.
            if (problemList.isEmpty()) {
                holder.text1.setText("");
            } else if (problemList.size() <= position) {
                // Because the cursor moves on every filler bind, what a filler row shows depends
                // on bind order: with 3 questions and the cursor at 0, binding rows 3 and 4 shows
                // items 0 and 1 and leaves the cursor at 2, so binding row 3 again shows item 2.
                if (listxiabian >= problemList.size()) {
                    listxiabian = 0;
                    holder.text1.setText(problemList.get(listxiabian).getItemTitle());
                } else {
                    holder.text1.setText(problemList.get(listxiabian).getItemTitle());
                }
                listxiabian++;
            } else {
                holder.text1.setText(problemList.get(position).getItemTitle());
            }
        } else {
            // Mirror case: questions fill every row and the news column draws its filler from the
            // same cursor.
            holder.text1.setText(problemList.get(position).getItemTitle());
            if (newsList.isEmpty()) {
                holder.text.setText("");
            } else if (newsList.size() <= position) {
                if (listxiabian >= newsList.size()) {
                    listxiabian = 0;
                    holder.text.setText(newsList.get(listxiabian).getFirstTitle());
                } else {
                    holder.text.setText(newsList.get(listxiabian).getFirstTitle());
                }
                listxiabian++;
            } else {
                holder.text.setText(newsList.get(position).getFirstTitle());
            }
        }

        // A new listener is attached on each bind, so it captures this bind's final position.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only opens an item when this row's position is inside the list. The item
                // opened is the one at this row's position.
                if (newsList.size() > position) {
                    CiXunBean.DataBean jieshao = newsList.get(position);
                    // The turn URL reaches WebViewActivity under the "url" extra, and the
                    // analytics event is sent after the activity is started.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", newsList.get(position).getTurnUrl());
                    context.startActivity(intent);

                    context.setUMengEvent("shouye_travelinfo");
                }
            }
        });

        // Both handlers read the lists at click time, so a later setList changes what an already
        // bound row opens.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank question column opens nothing.
                if (problemList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(context, CordovaWebViewActivity.class);

                // For filler rows, the item opened comes from the cursor at click time, not from
                // the row position.
                if (position >= problemList.size()) {
                    context.setUMengEvent("shouye_travelcommon");
                    // The cursor is advanced after each read, so a value equal to the size means
                    // the last filler read was the final item: with 3 questions and the cursor at
                    // 3 this opens item 2; otherwise the item at the cursor's current value is
                    // opened.
                    if (listxiabian == problemList.size()) {

                        ProblemBean.DataBean problem = problemList.get(listxiabian - 1);
                        String detailsPageUrl = problem.getDetailsPageUrl();
                        String versionName = MyApk.getVersionName(context);
                        // A non-empty details URL gets the app name, version and devOs=0 appended
                        // as a query; otherwise the production base is used, giving for id 7 and
                        // type 1 a tail of "&devOs=0&helpItemId=7&helpItemType=1&flag=1".
                        if (detailsPageUrl != null && !detailsPageUrl.equals("")) {
                            intent.putExtra("url", problemList.get(listxiabian - 1).getDetailsPageUrl() + "?appName=zhongtiexing" + "&appVer=" + versionName + "&devOs=0");
                        } else {
                            intent.putExtra("url", production + versionName + "&devOs=0&helpItemId=" + problem.getId() + "&helpItemType=" + problem.getItemType() + "&flag=1");
                        }
                    } else {
                        //跳转问题解答页面
                        ProblemBean.DataBean problem = problemList.get(listxiabian);
                        String detailsPageUrl = problem.getDetailsPageUrl();
                        String versionName = MyApk.getVersionName(context);
                        if (detailsPageUrl != null && !detailsPageUrl.equals("")) {
                            intent.putExtra("url", problemList.get(listxiabian).getDetailsPageUrl() + "?appName=zhongtiexing" + "&appVer=" + versionName + "&devOs=0");
                        } else {
                            intent.putExtra("url", production + versionName + "&devOs=0&helpItemId=" + problem.getId() + "&helpItemType=" + problem.getItemType() + "&flag=1");
                        }
                    }

                    context.startActivity(intent);

                } else {
                    // In-range rows open the question at their own position, with the same two URL
                    // forms as filler rows.
                    ProblemBean.DataBean problem = problemList.get(position);
                    String detailsPageUrl = problem.getDetailsPageUrl();
                    String versionName = MyApk.getVersionName(context);
                    if (detailsPageUrl != null && !detailsPageUrl.equals("")) {
                        Log.e(TAG, "onClick: " + problemList.get(position).getDetailsPageUrl() + "?appName=zhongtiexing" + "&appVer=" + versionName + "&devOs=0");
                        intent.putExtra("url", problemList.get(position).getDetailsPageUrl() + "?appName=zhongtiexing" + "&appVer=" + versionName + "&devOs=0");
                    } else {
                        intent.putExtra("url", production + versionName + "&devOs=0&helpItemId=" + problem.getId() + "&helpItemType=" + problem.getItemType() + "&flag=1");
                        Log.i(TAG, "onClick: " + versionName);
                        Log.i(TAG, "onClick: " + problem.getId());
                        Log.i(TAG, "onClick: " + problem.getItemType());
                    }

                    context.startActivity(intent);

                }
            }
        });

        return convertView;
    }

    String test = "https://apphelp.example/helpDev/index.html?" + "appName=zhongtiexing&appVer=";
    /**
     * Both bases end in "appVer=", so the version name concatenated after them becomes that
     * parameter's value.
     */
    String production = "https://apphelp.example/help/index.html?" + "appName=zhongtiexing&appVer=";

    /**
     * Caches the row's four TextViews once per inflated view; title and title1 carry bullet
     * markers, and text and text1 carry the two columns.
     */
    private static class ViewHolder {
        private TextView title, title1;
        private TextView text, text1;

        public ViewHolder(View view) {
            this.title =(TextView) view.findViewById(R.id.title);
            this.text =(TextView) view.findViewById(R.id.text);
            this.title1 =(TextView) view.findViewById(R.id.title1);
            this.text1 =(TextView) view.findViewById(R.id.text1);
        }
    }


}
