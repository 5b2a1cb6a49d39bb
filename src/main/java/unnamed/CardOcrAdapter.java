/*
 * Shows OCR results as editable text rows, each with a marker image that is drawn selected only
 * for the row at selectedPosition. Text typed into a row is written back into its CardOcrBean only
 * when that EditText loses focus. The adapter also records which row's field was last touched, so
 * after a redraw the same row takes focus again with the cursor at the end. A tap on a marker is
 * passed, together with the row's current text, to the listener set through
 * setOnItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvalor.ddmp.bean.CardOcrBean;

import java.util.List;

/**
 * OCR识别的结果
 * 
 */
public class CardOcrAdapter extends BaseAdapter {

	private OnCardItemClickListener itemClickListener;
	
	private List<CardOcrBean> items;
	
	/**
	 * Index of the row drawn with the selected marker; it starts at the first row and is not
	 * checked against the list size.
	 */
	private int selectedPosition = 0;
	
	/**
	 * Position of the row whose field was last released by a touch, or -1 when no row is waiting
	 * for focus; getView uses it once and resets it.
	 */
	private int pendingFocusPosition = -1;
	
	public CardOcrAdapter(List<CardOcrBean> items) {
		super();
		this.items = items;
	}
	
	/**
	 * Redraws every visible row, so the old row loses its marker and the new one gains it.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition(){
		return selectedPosition;
	}
	
	/**
	 * Returns null only when items is null. An empty list throws; a refilled list starts again at
	 * the first item (setSelectedPosition(0)).
	 */
	public CardOcrBean getSelectedItem(){
		if(items != null) {
			return items.get(selectedPosition);
		}
		return null;
	}

	@Override
	public int getCount() {
		if(items != null){
			return items.size();
		}
		
		return 0;
	}
	
	class CardOcrViewHolder{
		EditText editText;
		ImageView imageView;
		CardOcrViewHolder(View root){
			editText = (EditText) root.findViewById(R.id.cardocr_item_value);
			imageView = (ImageView) root.findViewById(R.id.cardocr_item_select);
		}
		
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.adapter_cardocr, parent, false);
			CardOcrViewHolder h = new CardOcrViewHolder(convertView);
			convertView.setTag(h);
		} 
		final CardOcrViewHolder holder = (CardOcrViewHolder) convertView.getTag();
		
		// Both branches set the image, so a recycled row does not keep another row's marker.
		if(selectedPosition == position ) {
			holder.imageView.setImageResource(R.drawable.cardocr_select);
		}else {
			holder.imageView.setImageResource(R.drawable.cardocr_unselect);
		}
		
		// A new listener is set on every bind, so a tap reports this row's position and not the
		// position the recycled view was first built for.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read from the field at tap time, so it includes edits that have not
				// yet been saved into the item.
				String s = holder.editText.getText().toString();
				itemClickListener.onItemClick(position,s);
			}
		});
		
		// A recycled view may still hold focus. Its focus listener is still bound to the row it
		// showed, so clearing focus before the new text is set saves that row's edit into its own item.
		holder.editText.clearFocus();
		if (items != null && items.size() > 0) {
			holder.editText.setText(items.get(position).itemstring);
		}

		
		holder.editText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					// Recorded only on ACTION_UP. Returning false lets the EditText still handle
					// the touch and take focus itself.
					pendingFocusPosition = position;
				}
				return false;
			}
		});
		
		holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Saves only when focus is lost, into the item at the position captured for this
				// bind.
				if(!hasFocus) {

					items.get(position).setItemstring(holder.editText.getText().toString());
				
				}
			}
		});
		
		
		// After a redraw, the touched row asks for focus again and puts the cursor after the last
		// character. For example, with text "12345" the selection is set to 5. Resetting to -1
		// stops later binds from taking focus.
		if(pendingFocusPosition != -1 && pendingFocusPosition == position){
			holder.editText.requestFocus();
			holder.editText.setSelection(holder.editText.getText().length());
			pendingFocusPosition = -1;
		}
		
	

		return convertView;
	}


	public void setOnItemClickListener(OnCardItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}
	
	public interface OnCardItemClickListener{
		public void onItemClick(int position, String s);
	}
	
	
	
	

}
