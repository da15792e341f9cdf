package com.zenronor.caowuaiml.utils.rxhttp

import com.zenronor.caowuaiml.model.entity.Update

/**
 * 版本更新
 */
class UpdateResponseParser : ResponseParser<Update>()
