package com.meltarex.ui;

import android.os.Bundle;

import com.meltarex.Fragment.InventoryItemsFragment;
import com.meltarex.R;

import base.BaseActivity;

/**
 * The inventory items issued to the signed-in teacher (the dashboard's "Inventory"): holds
 * InventoryItemsFragment, at first with all items (consumable filter -1).
 */
public class InventoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Inventory");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameInventory, InventoryItemsFragment.newInstance(-1))
                    .commit();
        }
    }
}
