/*
 * Shows the user's product track in a dialog pinned to the top of the screen. onViewCreated
 * requests the track as a JsonArray, and each non-loading result rebuilds the list through
 * addItem, one inflated row per product object. Tapping a row closes the dialog and opens the
 * product detail. onStart sizes and places the window.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dorletec.repo.Resource
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.vallevel.platform.R
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil

/**
 * The user's footprints dropping from the top of the product page (pulled down): the products looked
 * at lately (/user_info/product_track), latest first; a tap opens one.
 */
class DropdownFootMarkDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_dropdown_foot_mark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.ll_foot_mark)
        val empty = view.findViewById<TextView>(R.id.tv_foot_mark_empty)
        // Asks for the first page with up to 20 entries.
        val params = mapOf<String, Any>("index" to 1, "pageSize" to 20)
        AppDataRepository.get().requestObjectResult("user_info/product_track", params, JsonArray::class.java)
            .observe(viewLifecycleOwner) { res ->
                if (res is Resource.Loading) {
                    return@observe
                }
                // A failure counts as an empty array, so it shows the empty text rather than an
                // error.
                val items = (res as? Resource.Success)?.data ?: JsonArray()
                // Rows are cleared before adding, so a repeated emission doesn't duplicate them.
                list.removeAllViews()
                empty.visibility = if (items.size() == 0) View.VISIBLE else View.GONE
                items.forEach { addItem(list, it) }
            }
    }

    private fun addItem(list: LinearLayout, element: JsonElement) {
        val o = element as? JsonObject ?: return
        val item = LayoutInflater.from(list.context).inflate(R.layout.item_dropdown_foot_mark, list, false)
        // An entry without product_itemnumber is skipped, and its inflated row is never added.
        val id = o.get("product_itemnumber")?.asString ?: return
        val image = o.get("image_url")?.asString ?: ""
        GlideUtil.loadCenterCrop(list.context, image, item.findViewById<ImageView>(R.id.iv_foot_mark))
        // The name falls back to the item number, and a missing price leaves just "¥".
        item.findViewById<TextView>(R.id.tv_foot_mark_name).text = o.get("product_name")?.asString ?: id
        item.findViewById<TextView>(R.id.tv_foot_mark_price).text = "¥" + (o.get("price")?.asString ?: "")
        item.setOnClickListener {
            dismiss()
            IntentUtil.lunchProductDetail(it.context, id, image)
        }
        list.addView(item)
    }

    override fun onStart() {
        super.onStart()
        // This is set after super.onStart, when the dialog's window exists: top gravity, full
        // width and the height of the content.
        dialog?.window?.run {
            setGravity(Gravity.TOP)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
