/*
 * Holds a list of question items together with one tips string.
 */
package com.talrera.bean

data class QuestionEntity(val list: List<QuestionItem>,
                          val tips: String) {
  /**
   * isSelect is the only mutable field, so selection changes in place.
   */
  data class QuestionItem(val id: Int,
                          val value: String,
                          val type: Int,
                          var isSelect: Boolean)
}
