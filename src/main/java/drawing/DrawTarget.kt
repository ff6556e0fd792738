package drawing

/** Where AppUtils.drawAt draws. */
interface DrawTarget
