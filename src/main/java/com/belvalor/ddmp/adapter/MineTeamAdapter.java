/*
 * Renders a mixed list of team entries in a RecyclerView, where each TeamBean's getType value
 * selects one of three row layouts: a team card, a promoted-team summary or a team member.
 * getItemViewType reads the type from the bean and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then casts both the bean and the holder to the classes for that type,
 * so every bean must be an instance of the subclass its type number implies. Card rows and
 * promoted-team rows report taps, with their type, through an optional listener; member rows load
 * an avatar through Glide.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MinePromoteTeamBean;
import com.belvalor.ddmp.bean.MinePromoteTeamDetailBean;
import com.belvalor.ddmp.bean.MineTeamBean;
import com.belvalor.ddmp.bean.TeamBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

public class MineTeamAdapter extends RecyclerView.Adapter {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private ArrayList<TeamBean> teams;
    /**
     * Kept for the Glide requests made when member rows are bound.
     */
    private Context context;

    public MineTeamAdapter(Context context, ArrayList<TeamBean> teams) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.teams = teams;
    }

    private OnTeamItemClickListener itemClickListener;

    public void setOnItemClickListener(OnTeamItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnTeamItemClickListener {
        /**
         * type is the row's view type, 1, 2 or 3, read again at the moment of the click.
         */
        void onItemClick(int position, int type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View itemView;
        // Types 1 to 3 map to the card, promoted-team and member layouts; any other type returns
        // null.
        switch (type) {
            case 1:
                itemView = inflater.inflate(R.layout.item_mine_team_card, parent, false);
                AutoLayoutHelper.getInstance().autoLayout(itemView);
                return new TeamCardViewHolder(itemView);

            case 2:
                itemView = inflater.inflate(R.layout.item_mine_promote_team, parent, false);
                AutoLayoutHelper.getInstance().autoLayout(itemView);
                return new PromoteTeamViewHolder(itemView);

            case 3:
                itemView = inflater.inflate(R.layout.item_mine_promote_team_detail, parent, false);
                AutoLayoutHelper.getInstance().autoLayout(itemView);
                return new MemberViewHolder(itemView);

            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so the list's contents alone decide each
        // row's layout.
        return teams.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 1:
                // The cast relies on every type 1 bean being a MineTeamBean; any other class
                // throws ClassCastException.
                MineTeamBean team = (MineTeamBean) teams.get(position);
                TeamCardViewHolder cardHolder = (TeamCardViewHolder) holder;
                // The bean's resource id becomes the view's background, not its image source.
                cardHolder.image.setBackgroundResource(team.getImageResId());
                cardHolder.name.setText(team.getName());
                // position is fixed at bind time, while getItemViewType is evaluated when the
                // click happens, against the list as it is then.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(position, getItemViewType(position));
                    }
                });
                break;

            case 2:
                MinePromoteTeamBean promoteTeam = (MinePromoteTeamBean) teams.get(position);

                // A new rounded background is built on every bind: corner radius from
                // AutoLayoutHelper's scale of 85, and an opaque colour because the top byte of
                // 0xff84a1ff is ff.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(AutoLayoutHelper.getInstance().scale(85 * 1));
                drawable.setColor(0xff84a1ff);

                PromoteTeamViewHolder promoteTeamViewHolder = (PromoteTeamViewHolder) holder;
                promoteTeamViewHolder.teamLayout.setBackground(drawable);

                // Each value is shown as the bean returns it, with no formatting here.
                promoteTeamViewHolder.teamNo.setText(promoteTeam.getTeamNo());
                promoteTeamViewHolder.memberCount.setText(promoteTeam.getMemberCount());
                promoteTeamViewHolder.createTime.setText(promoteTeam.getCreateTime());
                promoteTeamViewHolder.profit.setText(promoteTeam.getProfit());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(position, getItemViewType(position));
                    }
                });
                break;

            case 3:
                // Member rows get no click listener, so taps on them are not reported.
                MinePromoteTeamDetailBean promoteTeamDetail = (MinePromoteTeamDetailBean) teams.get(position);

                // The avatar is requested from getUserPic() through Glide and is loaded
                // into the holder's avatar view.
                DrawableTypeRequest<String> imageRequest = Glide.with(context).load(promoteTeamDetail.getUserPic());

                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                // When the ImageView is recycled, Glide cancels the earlier request for that view,
                // so a reused row ends up with this member's avatar.
                imageRequest.into(memberViewHolder.avatar);
                memberViewHolder.name.setText(promoteTeamDetail.getUserName());
                memberViewHolder.phone.setText(promoteTeamDetail.getUserPhone());
                memberViewHolder.joinTime.setText(promoteTeamDetail.getJoinTime());
                memberViewHolder.joinWay.setText(promoteTeamDetail.getJoinWay());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per bean, with no extra header or footer rows.
        return teams.size();
    }

    /**
     * Views of a type 1 card row.
     */
    class TeamCardViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView text;

        TeamCardViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.iv_mine_team_icon);
            name = view.findViewById(R.id.tv_mine_team_name);
            text = view.findViewById(R.id.tv_mine_team_content);
        }
    }

    /**
     * teamLayout receives the rounded background built in onBindViewHolder.
     */
    class PromoteTeamViewHolder extends RecyclerView.ViewHolder {
        LinearLayout teamLayout;
        TextView teamNo;
        TextView memberCount;
        TextView createTime;
        TextView profit;

        PromoteTeamViewHolder(View view) {
            super(view);

            teamLayout = view.findViewById(R.id.ll_mine_promote_team);
            teamNo = view.findViewById(R.id.tv_mine_promote_team_no);
            memberCount = view.findViewById(R.id.tv_mine_promote_team_members);
            createTime = view.findViewById(R.id.tv_mine_promote_team_create_time);
            profit = view.findViewById(R.id.tv_mine_promote_team_badge);
        }
    }

    /**
     * Views of a type 3 member row, including the ImageView that Glide loads the avatar into.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView phone;
        TextView joinTime;
        TextView joinWay;

        MemberViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.iv_mine_promote_team_member_head_portrait);
            name = view.findViewById(R.id.tv_mine_promote_team_member_name);
            phone = view.findViewById(R.id.tv_mine_promote_team_member_phone);
            joinTime = view.findViewById(R.id.tv_mine_promote_team_join_time);
            joinWay = view.findViewById(R.id.tv_mine_promote_team_join_way);
        }
    }
}
