/*
 * Lists NetworkMarketDataBean people with avatar, VIP and company badges, name, position, company
 * and a favorite toggle. It can also add one trailing "exchange VIP" row. getView recycles rows
 * through a PersonViewHolder, which is built from the inflated view and themed once when inflated.
 * Row clicks, favorite clicks and contact clicks go to an OnPersonActionListener with the row
 * position. The favorite state read on a click is the Boolean stored on the icon's tag while
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.NetworkMarketDataBean;

import java.util.List;

public class MarketPersonAdapter extends BaseAdapter {
	private List<NetworkMarketDataBean> people;
	private OnPersonActionListener listener;
	/**
	 * When true, getCount reports one more than the list size, and that last position becomes the
	 * exchange-VIP row. For example, 3 people give a count of 4, with position 3 as the extra row.
	 */
	private boolean showExtraItem = false;
	private View.OnClickListener exchangeVipListener;

	public MarketPersonAdapter(List<NetworkMarketDataBean> people) {
		this.people = people;
	}
	
	public void setOnItemClickListener(OnPersonActionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		if (showExtraItem) {
			return ListUtils.safeSize(people) + 1;
		}
		return ListUtils.safeSize(people);
	}

	/**
	 * Refreshes right away so that the extra row appears or disappears.
	 */
	public void setShowExtraItem(boolean show) {
		this.showExtraItem = show;
		notifyDataSetChanged();
	}
	
	/**
	 * Attached to the extra row's view each time that row is bound.
	 */
	public void setExchangeVIPListener(View.OnClickListener listener) {
		this.exchangeVipListener = listener;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		PersonViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searched_person, null);
			// The theme is applied only at inflation, and recycled views keep it.
			ThemeManager.getInstance().apply(view);
			holder = new PersonViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (PersonViewHolder) view.getTag();
		}

		// The extra row hides the person content, forces its divider visible and returns early.
		// None of the person fields or listeners below are set for it.
		if (showExtraItem && position == people.size()) {
			holder.exchangeVipView.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.exchangeVipView.setOnClickListener(exchangeVipListener);
			return view;
		} else {
			// Normal rows hide the extra view again, because a recycled view may have been the
			// extra row before.
			holder.exchangeVipView.setVisibility(View.GONE);
			holder.container.setVisibility(View.VISIBLE);
		}
		
		NetworkMarketDataBean point = people.get(position);
		ImageLoader2.getInstance().loadWithPlaceholder(parent.getContext(), point.getPic(), holder.avatarView, R.mipmap.ic_default_avatar);
		
		// Company entries, and entries whose is_vip is not "true", hide the VIP badge. Other
		// entries show it. A flag counts as true only for the exact string
		// "true".
		if ("true".equals(point.getIs_company())) {
			holder.vipBadge.setVisibility(View.GONE);
		} else if (!"true".equals(point.getIs_vip())) {
			holder.vipBadge.setVisibility(View.GONE);
		} else {
			holder.vipBadge.setVisibility(View.VISIBLE);
		}
		
		// The company badge shows for company entries or entries whose is_aut is "true". In every
		// other case it is INVISIBLE, which keeps its space in the layout.
		if ("true".equals(point.getIs_company())) {
			holder.companyBadge.setVisibility(View.VISIBLE);
		} else if ("true".equals(point.getIs_aut())) {
			holder.companyBadge.setVisibility(View.VISIBLE);
		}else {
			holder.companyBadge.setVisibility(View.INVISIBLE);
		}
		
		holder.nameView.setText(point.getName());
		holder.positionView.setText(point.getPosition());
		holder.companyView.setText(point.getCompany());
		// The tag records the shown favorite state, so the click handler below can choose between
		// add and remove without looking up the bean.
		if ("true".equals(point.getIs_collection())) {
			holder.favoriteIcon.setBackgroundResource(R.mipmap.icon_favorite_solid);
			holder.favoriteIcon.setTag(true);
		} else {
			holder.favoriteIcon.setBackgroundResource(R.mipmap.ic_favorite_black);
			holder.favoriteIcon.setTag(false);
		}
		
		// The last person row hides its divider but keeps its space.
		if (position == people.size()-1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		
		// This final copy lets the anonymous class read the icon tag at click time. That tag was
		// written by the latest bind of this view.
		final PersonViewHolder favoriteHolder = holder;
		holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					if ((Boolean) favoriteHolder.favoriteIcon.getTag()) {
						listener.onFavoriteRemove(position);
					} else {
						listener.onFavoriteAdd(position);
					}
				}
			}
		});
		
		holder.contactButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onContactClick(position);
				}
			}
		});
		
		return view;
	}
	
	class PersonViewHolder {
		LinearLayout container;
		ImageView avatarView;
		ImageView vipBadge;
		ImageView companyBadge;
		
		TextView nameView;
		TextView positionView;
		TextView companyView;
		
		RelativeLayout favoriteButton;
		ImageView favoriteIcon;
		
		RelativeLayout contactButton;
	
		View divider;
		
		TextView exchangeVipView;
		
		PersonViewHolder(View container) {
			this.container = (LinearLayout) container.findViewById(R.id.layout_container);
			this.avatarView = (ImageView) container.findViewById(R.id.avatar);
			this.vipBadge = (ImageView) container.findViewById(R.id.badge_vip);
			this.companyBadge = (ImageView) container.findViewById(R.id.badge_dimensional);
			
			this.nameView = (TextView) container.findViewById(R.id.name);
			this.positionView = (TextView) container.findViewById(R.id.position);
			this.companyView = (TextView) container.findViewById(R.id.company);
			
			this.favoriteButton = (RelativeLayout) container.findViewById(R.id.favorite_container);
			this.favoriteIcon = (ImageView) container.findViewById(R.id.favorite_icon);
			
			this.divider = container.findViewById(R.id.divider);
			
			this.exchangeVipView = (TextView) container.findViewById(R.id.exchange_vip);
			
			this.contactButton = (RelativeLayout) container.findViewById(R.id.contact_message_container);
		}
	}
	
	/**
	 * Every callback receives the row position in the people list. The adapter never changes the
	 * favorite icon itself, so the caller has to update is_collection and refresh the adapter.
	 */
	public interface OnPersonActionListener {
		void onItemClick(int position);
		void onFavoriteAdd(int position);
		void onFavoriteRemove(int position);
		void onContactClick(int position);
	}
}
