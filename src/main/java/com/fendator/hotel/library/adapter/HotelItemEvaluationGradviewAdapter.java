/*
 * Backs a grid of text labels that the user can toggle on and off independently. booList keeps one
 * flag per label in objects. setdata resets every flag to false, setSeclection flips one, getView
 * picks the selected or unselected style from the flag, and getSelect returns the labels whose
 * flag is set. setSeclection does not refresh the grid, so the caller calls notifyDataSetChanged
 * afterwards.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;

import java.util.ArrayList;
import java.util.List;

public class HotelItemEvaluationGradviewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<String> objects = new ArrayList<>();
	private Context context;
	/**
	 * Position last passed to setSeclection; -1 until one is toggled.
	 */
	private int location = -1;

	public static List<String> selectList = new ArrayList<>();
	private List<Boolean> booList = new ArrayList<>();

	public HotelItemEvaluationGradviewAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the labels and rebuilds booList with one false per label, so earlier selections are
	 * dropped.
	 */
	public void setdata(List<String> objects) {
		booList.clear();
		this.objects = objects;
		notifyDataSetChanged();
		for (int i = 0; i < objects.size(); i++) {
			booList.add(false);
		}
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public String getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.hotel_item_evaulation__list, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position, parent);
		return convertView;
	}

	/**
	 * Collects, in list order, the labels whose flag is set; flags false, true, true over A, B, C
	 * give [B, C], and the result is empty when none is set.
	 */
	public List<String> getSelect() {
		List<String> select = new ArrayList<>();
		for (int i = 0; i < booList.size(); i++) {
			if (booList.get(i)) {
				select.add(objects.get(i));
			}
		}
		return select;
	}

	private void initializeViews(final String object, ViewHolder holder, final int position,
	                             final ViewGroup parent) {
		holder.name.setText(object);
		if (booList.get(position)) {
			holder.name.setTextColor(context.getResources().getColor(R.color.colorAlphaGray));
			holder.name.setBackgroundResource(R.drawable.bg_btn_order_submit);
		} else {
			holder.name.setTextColor(context.getResources().getColor(R.color.app_color));
			holder.name.setBackgroundResource(R.drawable.review_btn_selector_evaulation);
		}
	}

	/**
	 * The position must lie within the last list given to setdata, since booList is indexed
	 * directly.
	 */
	public void setSeclection(int position) {
		location = position;
		booList.set(position, !booList.get(position));
	}

	protected class ViewHolder {
		private TextView name;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
		}
	}
}
