package com.evronia.app.pop;

import io.swagger.client.model.RegionVO;

/**
 * Told by the province, city and district lists which region the user tapped.
 */
public interface RegionSelectListener {
    void onProvinceSelected(RegionVO province);

    void onCitySelected(RegionVO city);

    void onDistrictSelected(RegionVO district);
}
