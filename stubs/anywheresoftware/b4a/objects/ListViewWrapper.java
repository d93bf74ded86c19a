// Stand-in for the runtime's list view: items of a text and a bitmap laid out like the template
// views of getTwoLinesAndBitmap; a tap raises <name>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private TwoLinesAndBitmapLayout twoLines;

	public static class TwoLinesAndBitmapLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final ImageViewWrapper ImageView = new ImageViewWrapper();
		int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position)[0];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context c = parent.getContext();
			BALayout row = new BALayout(c);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
			TextView template = twoLines.Label.getObject();
			TextView text = new TextView(c);
			// Only the first text is shown and text2 is never drawn in this stub, unlike B4A,
			// whose two-lines-and-bitmap items show the second text in a second label under the
			// first.
			text.setText((String) items.get(position)[0]);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
			text.setTextColor(template.getCurrentTextColor());
			text.setGravity(template.getGravity());
			ImageView image = new ImageView(c);
			image.setImageBitmap((Bitmap) items.get(position)[2]);
			row.addView(image, copy(twoLines.ImageView.getObject()));
			row.addView(text, copy(template));
			return row;
		}
	};

	private static BALayout.LayoutParams copy(View template) {
		BALayout.LayoutParams p = (BALayout.LayoutParams) template.getLayoutParams();
		return new BALayout.LayoutParams(p.left, p.top, p.width, p.height);
	}

	@Override
	protected ListView create(Context context) {
		ListView lv = new ListView(context);
		twoLines = new TwoLinesAndBitmapLayout();
		twoLines.Label.setObject(new TextView(context));
		twoLines.Label.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		twoLines.ImageView.setObject(new ImageView(context));
		twoLines.ImageView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		lv.setAdapter(adapter);
		return lv;
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		object.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(object, eventName + "_itemclick", position, items.get(position)[3]);
			}
		});
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void AddTwoLinesAndBitmap2(String text1, String text2, Bitmap bitmap, Object value) {
		items.add(new Object[] {text1, text2, bitmap, value});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
