package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonex.mpsjpr.R;

/**
 * One grid_single tile per label, its image taken from imageId at the same index. The home
 * fragments route taps by their own label arrays, so getItem gives the label only for reading.
 */
public class CustomGrid extends BaseAdapter {

	private Context context;
	private String[] web;
	private int[] imageId;

	public CustomGrid(Context c, String[] web, int[] imageId) {
		context = c;
		this.web = web;
		this.imageId = imageId;
	}

	@Override
	public int getCount() {
		return web.length;
	}

	@Override
	public Object getItem(int position) {
		return web[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid = convertView;
		if (grid == null) {
			grid = LayoutInflater.from(context).inflate(R.layout.grid_single, parent, false);
		}
		((TextView) grid.findViewById(R.id.grid_text)).setText(web[position]);
		((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageId[position]);
		return grid;
	}
}
