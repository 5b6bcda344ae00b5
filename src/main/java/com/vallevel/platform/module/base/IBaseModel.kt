package com.vallevel.platform.module.base

/**
 * Marks the model side of an MVP contract (implemented on top of BaseModel).
 */
interface IBaseModel
