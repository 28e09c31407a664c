package pl.lanrilix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List adapter for the sound tables: one row per entry of filmy, with the icon of the same index
 * and the title from column 0. The row buttons call clickHandler, rateGoodHandler and
 * rateBadHandler of the activity; top hides the vote buttons, as ActivityTop has no vote handlers.
 */
public class ItemAdapter extends BaseAdapter {
	private Context context;
	private String[][] filmy;
	private int[] icons;
	/**
	 * Fixed for the adapter's lifetime; the vote buttons are hidden once, when a row is first
	 * inflated.
	 */
	private boolean top;

	public ItemAdapter(Context context, String[][] filmy, int[] icons, boolean top) {
		this.context = context;
		this.filmy = filmy;
		this.icons = icons;
		this.top = top;
	}

	@Override
	public int getCount() {
		// The row count comes only from filmy; icons is indexed by the same position.
		return filmy.length;
	}

	@Override
	public Object getItem(int position) {
		return filmy[position];
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, which is how the activities index their sound tables.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row was inflated by this same adapter, so its vote buttons already have the
		// right visibility.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
			if (top) {
				row.findViewById(R.id.good).setVisibility(View.GONE);
				row.findViewById(R.id.bad).setVisibility(View.GONE);
			}
		}
		((ImageView) row.findViewById(R.id.icon)).setImageResource(icons[position]);
		((TextView) row.findViewById(R.id.title)).setText(filmy[position][0]);
		// A row that ActivityTop left unfilled has no link to open.
		row.findViewById(R.id.youtube).setVisibility(filmy[position][0] == null ? View.GONE : View.VISIBLE);
		return row;
	}
}
