package emmo.diary.app.view.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppBootstrap
import emmo.diary.app.EmmoApplication
import emmo.diary.app.R
import titlebar.IconClickListener
import titlebar.IconType
import app.util.DensityUtils

/**
 * Top bar: optional left close/back, centered title or center icon, optional right action.
 */
class EmmoTitleBar(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

  init {
    // Inflate and attach the children first; the property initializers below run after this block
    // and look them up with findViewById.
    LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true)
  }

  /** Active icon click listener. */
  internal var onIconClick: (() -> Unit)? = null
  /** Current left icon type. */
  var leftIconType: IconType = IconType.BACK
    private set
  /** Left icon view. */
  private val ivIcon: ImageView = findViewById(R.id.ivIcon)
  /** The left icon's word (its art is a placeholder shape). */
  private val tvIconText: TextView = findViewById(R.id.tvIconText)
  /** Left sub-icon resource id. */
  private var subIconRes: Int = 0
  /** Left sub icon view. */
  private val ivSubIcon: ImageView = findViewById(R.id.ivSubIcon)
  /** Left sub icon click listener. */
  internal var onSubIconClick: (() -> Unit)? = null
  /** Title text view. */
  private val tvTitle: TextView = findViewById(R.id.tvTitle)
  /** Current title text. */
  var title: String = ""
    set(value) {
      // The setter uses ivCenterIcon, declared below. It is first called from the later init
      // block, once every view field is assigned.
      field = value
      tvTitle.text = value
      tvTitle.visibility = VISIBLE
      // Setting a title always hides the center icon, so whichever of title or center icon is set
      // last is the one shown.
      ivCenterIcon.visibility = GONE
    }
  /** Center icon view. */
  private val ivCenterIcon: ImageView = findViewById(R.id.ivCenterIcon)
  /** Right icon view. */
  private val ivRightIcon: ImageView = findViewById(R.id.ivRightIcon)
  /** The right icon's word, when its caller names one. */
  private val tvRightText: TextView = findViewById(R.id.tvRightText)
  /** Right icon resource id. */
  var rightIconRes: Int = 0
    private set
  /** Right icon click listener. */
  internal var onRightIconClick: (() -> Unit)? = null
  /** Right badge view. */
  private val tvRightBadge: TextView = findViewById(R.id.tvRightBadge)

  init {
    // Fixed bar height
    val application: EmmoApplication = AppBootstrap.application
    // The height is fixed at 45 dp. A parent that adds this view with its own layout params
    // replaces these.
    setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(45, TypedValue.COMPLEX_UNIT_DIP).toInt()))

    // Read XML attributes
    if (attrs != null) {
      val a = getContext().obtainStyledAttributes(attrs, R.styleable.EmmoTitleBar)
      try {
        // Left icon type
        val typeValue: Int = a.getInt(R.styleable.EmmoTitleBar_iconType, 2)
        val type: IconType = when (typeValue) {
          1 -> IconType.CLOSE
          2 -> IconType.BACK
          else -> IconType.NONE
        }
        updateLeftIcon(type, null)

        // Left sub icon
        subIconRes = a.getResourceId(R.styleable.EmmoTitleBar_subIconSrc, 0)
        onSubIconClick = null
        if (subIconRes != 0) {
          ivSubIcon.visibility = VISIBLE
          ivSubIcon.setImageResource(subIconRes)
        } else {
          ivSubIcon.visibility = GONE
        }

        // Title text
        val titleText: String? = a.getString(R.styleable.EmmoTitleBar_title_text)
        if (!titleText.isNullOrEmpty()) {
          title = titleText
        }

        // Center icon
        val centerIcon: Int = a.getResourceId(R.styleable.EmmoTitleBar_center_icon, 0)
        if (centerIcon != 0) {
          // This runs after the title, so when both attributes are given the center icon wins.
          setCenterIcon(centerIcon)
        }

        // Right icon visibility
        val rightIconRes: Int = a.getResourceId(R.styleable.EmmoTitleBar_right_icon, 0)
        // Visibility defaults to whether a resource is given. The icon shows only with both a true
        // flag and a non-zero resource; otherwise it keeps its layout visibility.
        val rightIconShown: Boolean = a.getBoolean(
          R.styleable.EmmoTitleBar_rightIconVisible,
          rightIconRes != 0
        )
        if (rightIconShown && rightIconRes != 0) {
          updateRightIcon(rightIconRes, null, a.getResourceId(R.styleable.EmmoTitleBar_right_text, 0))
        }
      } finally {
        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        a.recycle()
      }
    }

    // Bind icon click listeners
    ivIcon.setOnClickListener(IconClickListener(this, 0))
    tvIconText.setOnClickListener(IconClickListener(this, 0))
    ivSubIcon.setOnClickListener(IconClickListener(this, 1))
    ivRightIcon.setOnClickListener(IconClickListener(this, 2))
    tvRightText.setOnClickListener(IconClickListener(this, 2))
  }

  /** Right icon view. */
  val rightIcon: ImageView
    get() = ivRightIcon

  /** Right icon view for external access. */
  val rightIconView: ImageView
    get() = ivRightIcon

  /** Update left icon type and listener. */
  fun updateLeftIcon(type: IconType, onClick: (() -> Unit)?) {
    leftIconType = type
    // The listener is always replaced, so passing null drops any earlier one.
    onIconClick = onClick
    when (type) {
      IconType.NONE -> ivIcon.visibility = GONE
      IconType.CLOSE -> {
        ivIcon.visibility = VISIBLE
        ivIcon.setImageResource(R.drawable.ic_time_pack)
      }
      IconType.BACK -> {
        ivIcon.visibility = VISIBLE
        ivIcon.setImageResource(R.drawable.ic_arrow_back)
      }
    }
    tvIconText.visibility = ivIcon.visibility
    tvIconText.setText(if (type == IconType.CLOSE) R.string.close else R.string.btn_back)
  }

  /** Update right icon and listener. */
  /** Sets the left icon; [onClick]'s result is ignored. */
  fun setLeftIcon(type: IconType, onClick: () -> Any?) = updateLeftIcon(type) { onClick() }

  /** Same as [updateLeftIcon]. */
  fun setIconAction(type: IconType, onClick: (() -> Unit)?) = updateLeftIcon(type, onClick)

  fun updateRightIcon(iconRes: Int, onClick: (() -> Unit)?, word: Int = 0) {
    rightIconRes = iconRes
    onRightIconClick = onClick
    // Passing 0 hides the icon but still stores the listener.
    if (iconRes != 0) {
      ivRightIcon.visibility = VISIBLE
      ivRightIcon.setImageResource(iconRes)
    } else {
      ivRightIcon.visibility = GONE
    }
    // The word beside the icon (string resource [word]) shows with it.
    tvRightText.visibility = if (iconRes != 0 && word != 0) VISIBLE else GONE
    if (word != 0) tvRightText.setText(word)
  }

  /** Same as [updateRightIcon], for callbacks with a result. */
  fun setRightButton(iconRes: Int, onClick: () -> Any?, word: Int = 0) = updateRightIcon(iconRes, { onClick() }, word)

  /** Switch between center icon and title text. */
  fun setCenterIcon(iconRes: Int) {
    if (iconRes != 0) {
      ivCenterIcon.visibility = VISIBLE
      ivCenterIcon.setImageResource(iconRes)
      tvTitle.visibility = GONE
    } else {
      // Passing 0 brings the title text back without changing it.
      ivCenterIcon.visibility = GONE
      tvTitle.visibility = VISIBLE
    }
  }

  /** Set left icon click listener. */
  fun setLeftIconClick(onClick: () -> Unit) {
    onIconClick = onClick
  }

  /** Set left icon tint color. */
  fun setLeftIconTint(color: Int) {
    ivIcon.setColorFilter(color)
  }

  /** Set left sub icon click listener. */
  fun setLeftSubIconClick(onClick: () -> Unit) {
    onSubIconClick = onClick
  }

  /** Show right badge count. */
  fun setRightBadge(count: Int?) {
    // Null, zero and negative counts hide the badge. Counts above 99 are capped: 150 shows "99+".
    if (count != null && count > 0) {
      if (count > 99) {
        tvRightBadge.text = "99+"
      } else {
        tvRightBadge.text = count.toString()
      }
      tvRightBadge.visibility = VISIBLE
    } else {
      tvRightBadge.visibility = GONE
    }
  }

  /** Set right icon click listener. */
  fun setRightIconClick(onClick: () -> Unit) {
    onRightIconClick = onClick
  }

  /** Set title text color. */
  fun setTitleTextColor(color: Int) {
    tvTitle.setTextColor(color)
  }
}
