/*
 * A bottom dialog that shows a title above a grid of ParkingNum items; tapping an item makes it
 * the only selected one and reports its 1-based number. The constructor stores the title and the
 * items. initView binds them to the layout and builds the adapter over the same list. The click
 * handler clears every flag through reset, marks the tapped item, notifies the adapter, calls the
 * listener and closes the dialog.
 */
package com.torlevio.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullGridView;
import com.torlevio.R;
import com.torlevio.adapter.ParkingItemSelectRoomNumAdapter;
import com.torlevio.bean.ParkingNum;

import java.util.ArrayList;

public class ParkingDialogSelectRoomNum extends MyBottomDialog {

    /**
     * The constructor replaces this with the caller's list itself, so the selection flags set here
     * are set on the caller's ParkingNum objects.
     */
    private ArrayList<ParkingNum> nums=new ArrayList<>();
    private TextView title;
    protected MyFullGridView gridview;
    private ParkingItemSelectRoomNumAdapter adapter;
    String titleS;
    private OnItemClickListener listener;

    public ParkingDialogSelectRoomNum( Context context, String s, ArrayList<ParkingNum> nums ) {
        super(context);
        this.nums = nums;
        this.titleS=s;
    }

    @Override public int layoutId() {
        return R.layout.dialog_select_room_num;
    }

    @Override public void initView() {
        title = (TextView) rootView.findViewById( R.id.title );
        title.setText (titleS);
        gridview = (MyFullGridView) rootView.findViewById( R.id.gridview );
        adapter = new ParkingItemSelectRoomNumAdapter(getContext(), nums);
        gridview.setAdapter( adapter );
        gridview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reset();
                // The tapped item is flagged only after reset has cleared every flag, so no more
                // than one item is ever selected.
                nums.get(position).setSelect( true);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // position starts at 0, so the listener gets position + 1: tapping the third
                    // cell reports 3.
                    listener.ok( position + 1 );
                }
                dismiss();
            }
        } );

    }

    /**
     * Clears every item's flag and redraws the grid; the adapter must already exist, so this
     * depends on initView having run.
     */
    public void reset() {
        for (int i = 0; i <nums.size(); i++) {
            nums.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * If no listener is set, a tap only updates the selection and closes the dialog.
     */
    public void setOnRoomItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
         /**
          * Gets the 1-based number of the tapped grid cell.
          */
         void ok(int num) ;
    }
}
