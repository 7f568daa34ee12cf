/*
 * Shows a numbered list of parent contacts, each row with names, phone, email, admission number
 * and a child photo that opens an image viewer when tapped. Items are appended through addItems
 * and emptied through clear, and each is followed by a full refresh. Each bind stores the row
 * position as a tag on the row and on the phone icon. The holder reads that tag back on click to
 * hand the matching ContactItem to the listener given at construction.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.ContactItem;

import util.Constants;
import util.SessionPrefs;

public class StudentContactAdapter extends RecyclerView.Adapter<StudentContactAdapter.ViewHolder> {


    private final List<ContactItem> items = new ArrayList<>();
    /**
     * Receives taps on the row and the phone icon. When it is null, clicks are ignored.
     */
    private final OnItemClickListener listener;


    public StudentContactAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current items rather than replacing them, then redraws the whole list.
     */
    public void addItems(List<ContactItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // ViewHolder.onClick reads these position tags to find the clicked item. They are
        // rewritten on every bind, so a recycled row never reports its old position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        final ContactItem item = items.get(position);
        // Stores the shown position in the item, writing it only when it differs.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // The serial number is one-based, so position 0 shows "1.".
        holder.mTxtSerialNumber.setText(position+1+".");
        holder.mParentName.setText(item.getParentName());
        // Falls back to the alternate number when the main number is null or empty.
        if(!TextUtils.isEmpty(item.getPhoneNumber()))
            holder.mPrentPhoneNumber.setText(item.getPhoneNumber());
        else
            holder.mPrentPhoneNumber.setText(item.getAltPhoneNumber());

        // A row with an image loads it with the blank-person placeholder showing meanwhile, and
        // makes the photo tappable.
        if (item.getImagePath() != null && !TextUtils.isEmpty(item.getImagePath())) {
            String url = SessionPrefs.getServerUrl(holder.imgKid.getContext()) + "Pics/" +
                    SessionPrefs.getSchoolCode(holder.imgKid.getContext()) + "/" + item.getImagePath();
            Glide.with(holder.imgKid.getContext()).load(url).placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> imagesArray = new ArrayList<>();
                    // The URL is rebuilt from the holder's adapter position at tap time rather
                    // than taken from this bind, so the tap follows whatever item the holder now
                    // shows.
                    imagesArray.add(SessionPrefs.getServerUrl(holder.imgKid.getContext()) + "Pics/" +
                            SessionPrefs.getSchoolCode(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getImagePath());
                    // Opens the viewer with a one-image list, starting at index 0.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", imagesArray)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(Constants.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Cancels any pending load for this recycled view before the placeholder is set, so an
            // earlier request cannot overwrite it. Removing the click listener stops the previous
            // item's photo from opening.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
        }

        // An empty email hides the line, but the text is set either way.
        if(TextUtils.isEmpty(item.getEmail())) {
            holder.mTxtEmailAddress.setVisibility(View.GONE);
        }
        else {
            holder.mTxtEmailAddress.setVisibility(View.VISIBLE);
        }
        holder.mTxtEmailAddress.setText("Email :"+item.getEmail());

        holder.mTxtFather.setText("Father's Name : "+item.getFatherName());
        if(TextUtils.isEmpty(item.getMotherName()))
            holder.mTxtMother.setVisibility(View.GONE);
        else
            holder.mTxtMother.setVisibility(View.VISIBLE);
        holder.mTxtMother.setText("Mother's Name : "+item.getMotherName());
        // The admission line appears only when the admission number is non-empty.
        if(!TextUtils.isEmpty(item.getAdmissionNo())) {
            holder.mTxtAdmsnNo.setText("Admission No. : " + item.getAdmissionNo());
            holder.mTxtAdmsnNo.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtAdmsnNo.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, ContactItem item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txt_father)
        TextView mTxtFather;
        @BindView(R.id.txt_mother)
        TextView mTxtMother;
        @BindView(R.id.txtEmail)
        TextView mTxtEmailAddress;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These views start visible. onBindViewHolder later hides the email and mother lines
            // per item, while the photo and father line stay visible.
            imgKid.setVisibility(View.VISIBLE);
            mTxtFather.setVisibility(View.VISIBLE);
            mTxtMother.setVisibility(View.VISIBLE);
            mTxtEmailAddress.setVisibility(View.VISIBLE);
            mImgPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            view.getId();
            // The clicked view is either the row or the phone icon, and both were tagged in
            // onBindViewHolder, so the tag gives the item's position in items.
            int position = (int) view.getTag(R.id.tag_view_position);
            listener.onItemClick(view, items.get(position));
        }

    }
}
