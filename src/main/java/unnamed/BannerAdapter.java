/*
 * Shows banner images in a list capped at maxCount entries, plus a trailing "add" tile while the
 * list is below the cap. Each map holds a "type" and a "url". Network entries go through the
 * Universal Image Loader singleton, and any other entry is treated as a local file path and loaded
 * with Picasso. addItem appends to the shared list and refreshes the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> banners;
	private LayoutInflater inflater;
	/**
	 * With a cap of 1, an empty list shows only the add tile, and a list of one or more shows only
	 * banners.
	 */
	private int maxCount = 1;
	private int imageWidth;

	public BannerAdapter(Context c, ArrayList<HashMap<String, String>> banners) {
		this.inflater = LayoutInflater.from(c);
		this.banners = banners;
		this.context = c;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// This width, the screen width minus 40 pixels, is used for every row. For example, a 1080
		// px screen gives 1040.
		imageWidth = dm.widthPixels - 40;
	}

	@Override
	public int getCount() {
		// 未满时多出一项用于添加图片
		return banners.size() < maxCount ? banners.size() + 1 : banners.size();
	}

	@Override
	public Object getItem(int position) {
		return this.banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder;
		if (convertView == null) {
			holder = new BannerViewHolder();
			convertView = this.inflater.inflate(R.layout.item_banner, null);
			holder.bannerImage = (ImageView) convertView
					.findViewById(R.id.banner_image);
			holder.addImage = (ImageView) convertView
					.findViewById(R.id.add_banner_image);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}

		holder.itemLayout.getLayoutParams().width = imageWidth;
		// The height keeps a 75:45 ratio using integer division. For example, 1040 * 45 / 75 =
		// 624.
		holder.itemLayout.getLayoutParams().height = imageWidth * 45 / 75;
		holder.bannerImage.getLayoutParams().width = imageWidth;
		holder.bannerImage.getLayoutParams().height = imageWidth * 45 / 75;

		// The add tile sits at the extra position equal to banners.size(), which exists only when
		// getCount added one slot.
		if (position == banners.size() && banners.size() < maxCount) {
			holder.addImage.setVisibility(View.VISIBLE);
			holder.bannerImage.setVisibility(View.GONE);
		} else {
			holder.addImage.setVisibility(View.GONE);
			holder.bannerImage.setVisibility(View.VISIBLE);
			HashMap<String, String> data = banners.get(position);
			// Only this exact type value goes to the network loader. Any other type is loaded as a
			// file path.
			if (data.get("type").equals("netword_url")) {
				Logger.log("HashMap:" + data.get("url"));
				ImageLoader.getInstance().displayImage(data.get("url"),
						holder.bannerImage,
						ImageLoaderManager.getInstance().buildDisplayOptions());
			} else {
				Logger.log("file://" + data.get("url") + position);
				// skipMemoryCache makes Picasso read the file again instead of reusing a cached
				// bitmap for the same path.
				Picasso.with(context).load("file://" + data.get("url"))
						.skipMemoryCache().into(holder.bannerImage);
			}
		}
		return convertView;
	}

	/**
	 * Appending can bring the size up to maxCount, and the refresh then removes the add tile.
	 */
	public void addItem(HashMap<String, String> banner) {
		this.banners.add(banner);
		notifyDataSetChanged();
	}

	class BannerViewHolder {
		ImageView bannerImage;
		ImageView addImage;
		RelativeLayout itemLayout;
	}

}
