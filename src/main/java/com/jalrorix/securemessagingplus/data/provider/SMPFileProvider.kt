package com.jalrorix.securemessagingplus.data.provider

import androidx.core.content.FileProvider

/*
 *  Custom FileProvider
 */
class SMPFileProvider : FileProvider()
