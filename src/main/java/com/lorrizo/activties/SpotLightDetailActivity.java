/*
 * Hosts FragmentSpotLightDetail and passes it the launching intent's extras when they contain
 * "spotlight_id". Without that key the fragment container stays empty.
 */
package com.lorrizo.activties;

import android.os.Bundle;

import com.lorrizo.AnalyticsHelper;
import com.lorrizo.R;
import com.lorrizo.fragments.FragmentSpotLightDetail;

public class SpotLightDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_light_detail);
        getSpotLightId();
        AnalyticsHelper.setCurrentScreen(SpotLightDetailActivity.this,"SpotLight Detail");
    }

    private void getSpotLightId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("spotlight_id")) {
            FragmentSpotLightDetail fragmentSpotLightDetail = new FragmentSpotLightDetail();
            // The whole extras bundle becomes the fragment's arguments, so spotlight_id and any
            // other extras arrive unchanged.
            fragmentSpotLightDetail.setArguments(bundle);
            // Runs on every onCreate, including re-creation, and replace swaps out whatever
            // fragment currently sits in R.id.fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragmentSpotLightDetail).commit();
        }
    }
}
