package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meltarex.R;

import java.util.ArrayList;

import app.model.DiaryEntry;

/**
 * One page per planner (diary) entry for SliderDiaryActivity: its text and dates, and an add
 * button that reports the page's entry to the listener.
 */
public class DiaryPagerAdapter extends PagerAdapter {

    private final Context context;
    private ArrayList<DiaryEntry> entries;
    private final OnItemActionListener listener;
    private DiaryEntry selected;

    public DiaryPagerAdapter(Context context, ArrayList<DiaryEntry> entries, OnItemActionListener listener) {
        this.context = context;
        this.entries = entries != null ? entries : new ArrayList<>();
        this.listener = listener;
    }

    public void setEntries(ArrayList<DiaryEntry> entries) {
        this.entries = entries;
    }

    /** The entry that was last changed; its page is drawn again on refresh. */
    public void selectEntry(DiaryEntry entry) {
        this.selected = entry;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DiaryEntry entry = entries.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.adapter_diary_pager, container, false);
        ((TextView) page.findViewById(R.id.txtText)).setText(entry.getText());
        ((TextView) page.findViewById(R.id.txtDate)).setText(entry.getModifiedDate());
        page.findViewById(R.id.btnAdd).setOnClickListener(v -> listener.onItemAction(v, entry));
        page.setTag(entry);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages are drawn again after a change, so an edited entry shows its new text. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public interface OnItemActionListener {
        void onItemAction(View view, DiaryEntry entry);
    }
}
