/*
 * Serializable response holding a state and the device's geofences as GeoFenceModel entries; the
 * list is null until assigned.
 */
package com.melveto.zszd.model;

import java.io.Serializable;
import java.util.List;

public class GeofenceListModel extends BaseModel implements Serializable {

    /**
     * State : 0
     * Items : [{"FenceId":24699,"FenceName":"r1","Latitude":0.0,"Longitude":0.0,"Radius":200,"FenceType":1,"AlarmType":3,"IsDeviceFence":false},{"FenceId":24705,"FenceName":"r2","Latitude":0.0,"Longitude":0.0,"Radius":100,"FenceType":1,"AlarmType":3,"IsDeviceFence":false}]
     * Message : null
     */

    public int State;
    /**
     * The sample items carry coordinates as numbers, while GeoFenceModel stores them as strings.
     */
    public List<GeoFenceModel> Items ;
}
