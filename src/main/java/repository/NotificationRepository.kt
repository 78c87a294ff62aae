package repository

import api.NotificationApi
import dao.NotificationDao

class NotificationRepository(
    private val notificationApi: NotificationApi,
    private val notificationDao: NotificationDao,
)
