package app.cutprice

/**
 * 页面状态枚举：用于区分正常内容、加载中、空数据、错误、无网络等状态
 */
enum class PageState {
    /** 正常内容展示 */
    STATE_CONTENT,
    /** 错误状态 */
    STATE_ERROR,
    /** 空数据状态 */
    STATE_EMPTY,
    /** 加载中 */
    STATE_LOADING,
    /** 无网络 */
    STATE_NO_NETWORK
}
