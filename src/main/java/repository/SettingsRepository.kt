package repository

import api.SettingsApi
import dao.SettingsDao

class SettingsRepository(
    private val settingsApi: SettingsApi,
    val settingsDao: SettingsDao,
)
