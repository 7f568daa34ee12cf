/*
 * Lists Kid records with name, school, class, admission number and photo, and reports a tap on a
 * row or its photo to an OnKidClickListener. Rows come in through addItems and clearItems, each of
 * which redraws the whole list. onBindViewHolder tags the row and the photo with the position. The
 * holder's onClick calls markSelected on the kid at getAdapterPosition, but hands the listener the
 * kid found through the clicked view's tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import app.model.Kid;

import util.SessionPrefs;

public class KidsAdapter extends RecyclerView.Adapter<KidsAdapter.KidHolder> {

    private final List<Kid> items = new ArrayList<>();
    /**
     * Keys 0 to 20 map to hex colour strings, filled once by the static block below; several
     * colours appear under more than one key.
     */
    private static final SparseArray<String> COLORS = new SparseArray<>(21);
    private final OnKidClickListener listener;

    public interface OnKidClickListener {
        void onKidClick(View view, Kid kid);
    }

    public KidsAdapter(OnKidClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces; call clearItems first to swap in a new list.
     */
    public void addItems(List<Kid> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public Kid getItemAt(int index) {
        return items.get(index);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(KidHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.photo.setTag(R.id.tag_view_position, position);

        Kid kid = items.get(position);
        holder.nameText.setText(kid.getName());
        holder.schoolText.setText(kid.getSchoolName());
        holder.classText.setText("Class \n" + kid.getClassName());
        holder.admissionText.setText("Admission no \n" + kid.getAdmissionNo());

        // Reset to the empty-person image first so a recycled holder never keeps the previous
        // kid's photo while the new one loads or when there is none.
        holder.photo.setImageResource(com.meltarex.R.drawable.person_image_empty);

        if (kid.getPhoto() != null && !TextUtils.isEmpty(kid.getPhoto())) {
            try {
                // The URL is the kid's base URL, then Pics/, then the session from SessionPrefs,
                // then the photo file name. Glide skips both caches, so the photo is fetched on
                // every bind, with the placeholder shown meanwhile.
                String url = kid.getBaseUrl() + "Pics/" + SessionPrefs.getSession(holder.photo.getContext()) + "/" + kid.getPhoto();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(holder.photo.getContext())
                        .load(url)
                        .skipMemoryCache(true))
                        .placeholder(R.drawable.person_image_empty))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(holder.photo);
            } catch (Exception e) {
                // Any exception while building the URL or starting the load is printed and
                // swallowed, leaving the empty-person image in place.
                e.printStackTrace();
            }
        } else {
            holder.photo.setImageResource(R.drawable.person_image_empty);
        }

    }


    static {
        COLORS.put(0, "#e74c3c");
        COLORS.put(1, "#f39c12");
        COLORS.put(2, "#2980b9");
        COLORS.put(3, "#9b59b6");
        COLORS.put(4, "#1abc9c");
        COLORS.put(5, "#c0392b");
        COLORS.put(6, "#d35400");
        COLORS.put(7, "#27ae60");
        COLORS.put(8, "#db97a2");
        COLORS.put(9, "#e17161");
        COLORS.put(10, "#FD8E82");
        COLORS.put(11, "#F9553C");
        COLORS.put(12, "#f7844d");
        COLORS.put(13, "#9b59b6");
        COLORS.put(14, "#00b894");
        COLORS.put(15, "#1abc9c");
        COLORS.put(16, "#c0392b");
        COLORS.put(17, "#27ae60");
        COLORS.put(18, "#f39c12");
        COLORS.put(19, "#2980b9");
        COLORS.put(20, "#1abc9c");
    }


    @Override
    public KidHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.meltarex.R.layout.kid_item, parent, false);
        return new KidHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class KidHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView photo;
        TextView nameText,
                schoolText, classText, admissionText;

        public KidHolder(View view) {
            super(view);

            photo =  view.findViewById(R.id.imgKid);
            admissionText = view.findViewById(R.id.txtAdmissionCode);
            classText = view.findViewById(R.id.txtClass);
            schoolText = view.findViewById(R.id.txtSchoolName);
            nameText = view.findViewById(R.id.txtName);
            view.setOnClickListener(KidHolder.this);
            photo.setOnClickListener(KidHolder.this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            // Marks the kid at getAdapterPosition() as selected. The listener below gets its kid from the view's
            // tag instead.
            int position = getAdapterPosition();
            // NO_POSITION means the holder is not bound to an item any more, for example while it
            // is being removed, so the click is dropped.
            if (position == RecyclerView.NO_POSITION)
                return;
            items.get(position).markSelected(position);

            v.getId();
            listener.onKidClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }
}
