/*
 * Shows JSON as indented, colored lines in a RecyclerView. setJsonObject, setJsonArray and
 * setJsonString clear the flat lines list and rebuild it by walking the tree with addObject,
 * addArray and addValue, then notify the adapter; each Line holds a depth and text parts tagged
 * with a Kind. onBindViewHolder turns a Line into four spaces per depth plus one color span per
 * part, with the color picked by colorOf. The size and color setters only affect later binds and
 * do not notify, so call them before setting data.
 */
package com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Description: JSON数据逐行展示的适配器，key 和各类型的值按各自颜色显示
 */
class JSONViewAdapter(private val context: Context) : RecyclerView.Adapter<JSONViewAdapter.LineHolder>() {

    /**
     * Tags what a text part is, so that colorOf can pick its color.
     */
    private enum class Kind { KEY, STRING, NUMBER, BOOLEAN, URL, NULL }

    /** 一行：缩进层级和若干段文字（段的类型为 null 时用普通文本颜色） */
    private class Line(val depth: Int, val parts: List<Pair<String, Kind?>>)

    /**
     * One entry per display row, in document order.
     */
    private val lines = mutableListOf<Line>()

    /**
     * Kept in pixels as 12 sp converted with the display metrics; for example, 24 px at a text
     * scale of 2.
     */
    private var textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
    @ColorInt private var textColor = ContextCompat.getColor(context, R.color.default_text_color)
    @ColorInt private var keyColor = ContextCompat.getColor(context, R.color.default_key_color)
    @ColorInt private var stringColor = ContextCompat.getColor(context, R.color.default_string_color)
    @ColorInt private var numberColor = ContextCompat.getColor(context, R.color.default_number_color)
    @ColorInt private var booleanColor = ContextCompat.getColor(context, R.color.default_boolean_color)
    @ColorInt private var urlColor = ContextCompat.getColor(context, R.color.default_url_color)
    @ColorInt private var nullColor = ContextCompat.getColor(context, R.color.default_null_color)

    /**
     * 以 [ 开头的文本按数组解析，其余按对象解析；不是 JSON 时抛出 JSONException
     */
    fun setJsonString(jsonString: String) {
        /**
         * Anything that does not start with "[" after trimming goes to JSONObject, so an empty or
         * plain-text string throws there and the previous lines stay shown.
         */
        val text = jsonString.trim()
        if (text.startsWith("[")) {
            setJsonArray(JSONArray(text))
        } else {
            setJsonObject(JSONObject(text))
        }
    }

    fun setJsonObject(jsonObject: JSONObject) {
        lines.clear()
        addObject(mutableListOf(), jsonObject, 0, false)
        notifyDataSetChanged()
    }

    fun setJsonArray(jsonArray: JSONArray) {
        lines.clear()
        addArray(mutableListOf(), jsonArray, 0, false)
        notifyDataSetChanged()
    }

    /**
     * Adds the opening line, which is head plus "{". When the object is a value, head already
     * holds its key and ": ". Each value then goes one level deeper, with a comma on all but the
     * last, and the closing brace goes at the object's depth. For example, {"a":1,"b":[true]}
     * gives these rows: { at depth 0, "a": 1, at depth 1, "b": [ at depth 1, true at depth 2, ] at
     * depth 1, and } at depth 0.
     */
    private fun addObject(head: MutableList<Pair<String, Kind?>>, obj: JSONObject, depth: Int, comma: Boolean) {
        head.add("{" to null)
        lines.add(Line(depth, head))
        // Keys are copied into a list so that the index can identify the last key, which gets no
        // comma.
        val keys = obj.keys().asSequence().toList()
        keys.forEachIndexed { i, key ->
            val line = mutableListOf<Pair<String, Kind?>>("\"$key\"" to Kind.KEY, ": " to null)
            addValue(line, obj.opt(key), depth + 1, i < keys.size - 1)
        }
        // The closing brace carries the comma that separates this value from the next in its
        // parent.
        lines.add(Line(depth, listOf((if (comma) "}," else "}") to null)))
    }

    /**
     * Same layout as addObject, with values taken by index.
     */
    private fun addArray(head: MutableList<Pair<String, Kind?>>, array: JSONArray, depth: Int, comma: Boolean) {
        head.add("[" to null)
        lines.add(Line(depth, head))
        for (i in 0 until array.length()) {
            addValue(mutableListOf(), array.opt(i), depth + 1, i < array.length() - 1)
        }
        lines.add(Line(depth, listOf((if (comma) "]," else "]") to null)))
    }

    /**
     * A container reuses line as its opening row; any other value is appended to line as one
     * colored part, which completes the row.
     */
    private fun addValue(line: MutableList<Pair<String, Kind?>>, value: Any?, depth: Int, comma: Boolean) {
        when (value) {
            is JSONObject -> addObject(line, value, depth, comma)
            is JSONArray -> addArray(line, value, depth, comma)
            else -> {
                when {
                    // Both Java null and JSONObject.NULL show as null.
                    value == null || value == JSONObject.NULL -> line.add("null" to Kind.NULL)
                    value is Boolean -> line.add(value.toString() to Kind.BOOLEAN)
                    value is Number -> line.add(value.toString() to Kind.NUMBER)
                    value.toString().startsWith("http://") || value.toString().startsWith("https://") ->
                        line.add("\"$value\"" to Kind.URL)
                    else -> line.add("\"$value\"" to Kind.STRING)
                }
                if (comma) {
                    line.add("," to null)
                }
                lines.add(Line(depth, line))
            }
        }
    }

    /**
     * Parts with no kind, such as braces, ": " and commas, use the plain text color.
     */
    private fun colorOf(kind: Kind?): Int = when (kind) {
        Kind.KEY -> keyColor
        Kind.STRING -> stringColor
        Kind.NUMBER -> numberColor
        Kind.BOOLEAN -> booleanColor
        Kind.URL -> urlColor
        Kind.NULL -> nullColor
        null -> textColor
    }

    override fun getItemCount(): Int = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return LineHolder(textView)
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val line = lines[position]
        // Indentation is four spaces per depth; for example, depth 2 starts with eight spaces.
        val text = SpannableStringBuilder("    ".repeat(line.depth))
        for ((part, kind) in line.parts) {
            val start = text.length
            text.append(part)
            // The span covers exactly the text just appended, so each part keeps its own color.
            text.setSpan(ForegroundColorSpan(colorOf(kind)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Applied on every bind so that a recycled view picks up the current size and color.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        holder.textView.setTextColor(textColor)
        holder.textView.text = text
    }

    /**
     * Expects pixels, like the default value.
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    fun setTextColor(@ColorInt color: Int) {
        textColor = color
    }

    fun setKeyColor(@ColorInt color: Int) {
        keyColor = color
    }

    fun setStringColor(@ColorInt color: Int) {
        stringColor = color
    }

    fun setNumberColor(@ColorInt color: Int) {
        numberColor = color
    }

    fun setBooleanColor(@ColorInt color: Int) {
        booleanColor = color
    }

    fun setUrlColor(@ColorInt color: Int) {
        urlColor = color
    }

    fun setNullColor(@ColorInt color: Int) {
        nullColor = color
    }

    class LineHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
