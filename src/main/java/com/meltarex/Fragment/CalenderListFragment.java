/*
 * Shows a vertical list of holidays passed in through the fragment arguments as a JSON string.
 * onCreateView inflates and binds the layout, then builds the adapter. It then decodes each array
 * element into a Holiday, sorts the result and hands it to the adapter. The empty-state text is
 * shown or hidden by whether any elements arrived. All of this happens synchronously while the
 * view is created, and no network call is made.
 */
package com.meltarex.Fragment;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.adapter.BooleanDeserializer;
import app.model.Holiday;

import com.meltarex.R;
import com.meltarex.adapter.HolidayListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;

import base.BaseFragment;

public class CalenderListFragment extends BaseFragment {

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    private HolidayListAdapter adapter;
    private LoadingDialog progressDialog;

    public CalenderListFragment() {
    }

    /**
     * Must run after bindView because it uses the bound RecyclerView, and the adapter it creates
     * is the one onCreateView fills afterwards.
     */
    private void setupRecyclerView() {
        // Declares that content changes never resize the RecyclerView itself, so it can skip
        // relaying out its parent when items change.
        mRecyclerView.setHasFixedSize(true);
        adapter = new HolidayListAdapter(new HolidayListAdapter.HolidayClickListener() {
            @Override
            public void onItemClick(View view, Holiday item, int position) {

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindView(view);
        setupRecyclerView();
        progressDialog = new LoadingDialog(getActivity(),"Please wait...");

        // Without arguments the list stays empty and the empty-state text keeps whatever
        // visibility the layout gives it.
        if(getArguments() != null) {
            JsonArray jsonArray = AppUtils.toJsonArray(getArguments().getString(AppUtils.EXTRA_JSON));

            int size = jsonArray.size();
            ArrayList<Holiday> holidays = new ArrayList<>();
            if (size > 0) {
                for (int index = 0; index < size; index++) {
                    JsonObject jsonObject = jsonArray.get(index).getAsJsonObject();
                    // Lenient parsing, with BooleanDeserializer handling primitive boolean fields;
                    // a new Gson instance is built for every element.
                    Holiday holiday = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer())
                            .create().fromJson(jsonObject, Holiday.class);
                    holidays.add(holiday);
                }
                mTxtEmpty.setVisibility(View.GONE);
                // Cleared first so the sorted list replaces any earlier content instead of being
                // appended to it.
                adapter.clear();

                // Newest date first
                Collections.sort(holidays, new Comparator<Holiday>() {
                    @Override
                    public int compare(Holiday o1, Holiday o2) {
                        // Both dates are parsed with a month-abbreviation, day, year, 12-hour time
                        // and AM/PM pattern, and o2 is compared against o1 so later dates sort
                        // first. A pair with either date null counts as equal.
                        if (o1.getHolidayDate() != null && o2.getHolidayDate() != null)
                            return DateUtils.parseDate("MMM "  +"dd yyyy hh:mma", o2.getHolidayDate())
                                    .compareTo(DateUtils.parseDate("MMM "  +"dd yyyy hh:mma", o1.getHolidayDate()));
                        else
                            return 0;
                    }
                });

                adapter.addItems(holidays);
                adapter.notifyDataSetChanged();
            } else
                mTxtEmpty.setVisibility(View.VISIBLE);

            if (progressDialog != null)
                progressDialog.dismissDialog(getActivity());
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked for showing so a dialog that was never displayed is left alone; dismissing it on
        // teardown keeps it from outliving the fragment's views.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button and item id 1 are both consumed by returning true with no further
        // action; every other id goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
            case 1:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
