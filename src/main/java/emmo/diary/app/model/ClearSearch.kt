package emmo.diary.app.model

/**
 * 清空搜索
 * */
class ClearSearch
