/*
 * Shows a strip of round team avatars whose length is the count given to the constructor, not the
 * size of the teams list. Positions past the end of the list show an ellipsis image. Each avatar
 * is sized as a square from the screen width on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvalor.ddmp.bean.Team;
import com.belvalor.ddmp.widget.RoundImageView;

import java.util.ArrayList;

public class TeamAvatarAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Team> teams;
    private int count;

    public TeamAvatarAdapter(Context context, ArrayList<Team> teams,int count) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.teams=teams;
        this.count=count;
    }

    @Override
    public int getCount() {
        // count can exceed teams.size(), in which case the extra positions take the ellipsis
        // branch in getView. If count is smaller, the later teams are not shown.
        return count;
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TeamItemHolder holder;
        if (convertView == null) {
            holder = new TeamItemHolder();
            convertView = inflater.inflate(R.layout.team_avatar_item, null);
            holder.avatar = convertView.findViewById(R.id.team_avatar);
            convertView.setTag(holder);
        } else {
            holder = (TeamItemHolder) convertView.getTag();
        }

        //根据屏幕宽度动态设置头像控件大小
        int width = (DisplayUtils.getScreenWidth(context)-120) / 10;
        holder.avatar.getLayoutParams().width = width;
        holder.avatar.getLayoutParams().height = width;

        // Both branches set the image, because a recycled view may still show an earlier avatar.
        // persons_icon is passed as the placeholder for the load.
        if(position<teams.size()){
            Team team = teams.get(position);
            ImageLoader2.getInstance().loadWithPlaceholder(context,team.getHeadpic(), holder.avatar,R.mipmap.persons_icon);
        }else{
            holder.avatar.setImageResource(R.mipmap.ellipsis);
        }
        return convertView;
    }

    class TeamItemHolder {
        RoundImageView avatar;
    }
}
