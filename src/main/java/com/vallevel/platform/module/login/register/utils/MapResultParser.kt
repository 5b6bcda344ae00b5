/*
 * Flattens an AMap PoiItem's region names, region codes, title and snippet into a JSON string
 * under namespaced keys, and reads each field back from a parsed JsonObject. encode2String is the
 * writer. Each read function expects an object produced by it and looks up one key. Writer and
 * readers share only the key constants, so those must stay identical on both sides.
 */
package com.vallevel.platform.module.login.register.utils

import com.amap.api.services.core.PoiItem
import com.google.gson.JsonObject

import kotlin.jvm.JvmStatic

class MapResultParser {
    companion object {
        private const val KEY_PROVINCE_NAME = "com.vallevel.platform:provinceName"

        private const val KEY_PROVINCE_CODE = "com.vallevel.platform:provinceCode"

        private const val KEY_CITY_NAME = "com.vallevel.platform:cityName"

        private const val KEY_CITY_CODE = "com.vallevel.platform:cityCode"

        /**
         * Keys are case-sensitive, and this one uses a capital A where the others start lowercase,
         * so always go through the constant.
         */
        private const val KEY_AREA_NAME = "com.vallevel.platform:AreaName"

        private const val KEY_AREA_CODE = "com.vallevel.platform:areaCode"

        private const val KEY_ADDRESS_INFO = "com.vallevel.platform:addressInfo"

        private const val KEY_ADDRESS = "com.vallevel.platform:address"

        @JvmStatic
        fun encode2String(poiItem: PoiItem):String{
            // Gson's addProperty stores a null value as JSON null, and toString keeps it. The
            // matching reader then throws, because getAsJsonPrimitive cannot cast JSON null.
            val properties = JsonObject().apply {
                addProperty(KEY_PROVINCE_NAME, poiItem.provinceName)
                addProperty(KEY_CITY_NAME, poiItem.cityName)
                addProperty(KEY_AREA_NAME, poiItem.adName)
                // The POI title is stored as the address, and the snippet below is stored as the
                // address info.
                addProperty(KEY_ADDRESS, poiItem.title)
                addProperty(KEY_PROVINCE_CODE, poiItem.provinceCode)
                addProperty(KEY_CITY_CODE, poiItem.cityCode)
                addProperty(KEY_ADDRESS_INFO, poiItem.snippet)
                addProperty(KEY_AREA_CODE, poiItem.adCode)
            }

            // Returns compact JSON text; callers must parse it back into a JsonObject before using
            // the readers.
            return properties.toString()
        }

        @JvmStatic
        fun readProvinceName(props: JsonObject):String {
            // A missing key makes getAsJsonPrimitive return null, so asString throws here. A
            // numeric primitive is returned in its string form.
            return props.getAsJsonPrimitive(KEY_PROVINCE_NAME).asString
        }


        @JvmStatic
        fun readProvinceCode(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_PROVINCE_CODE).asString
        }


        @JvmStatic
        fun readCityName(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_CITY_NAME).asString

        }


        @JvmStatic
        fun readCityCode(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_CITY_CODE).asString
        }


        @JvmStatic
        fun readAreaName(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_AREA_NAME).asString
        }


        @JvmStatic
        fun readAreaCode(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_AREA_CODE).asString
        }


        @JvmStatic
        fun readAddressInfo(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_ADDRESS_INFO).asString
        }


        @JvmStatic
        fun readAddress(props: JsonObject):String{
            return props.getAsJsonPrimitive(KEY_ADDRESS).asString
        }
    }
}
