/*
 * Address lookup response holding a status such as OK and a list of results, each holding one
 * formatted address.
 */
package com.melveto.zszd.model;

import java.util.List;

public class GoogleAddressModel extends BaseModel {


    /**
     * results : [{"formatted_address":""}]
     * status : OK
     */

    public String status;
    public List<ResultsBean> results;



    /**
     * Prints the status and the results; the results part relies on each ResultsBean's own
     * toString.
     */
    @Override
    public String toString() {
        return "GoogleAddressModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }

    public static class ResultsBean {

        /**
         * formatted_address :
         */

        public String formatted_address;



        /**
         * Produces text such as ResultsBean{formatted_address='x'}.
         */
        @Override
        public String toString() {
            return "ResultsBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    '}';
        }
    }
}
