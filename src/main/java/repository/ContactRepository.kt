package repository

import api.ContactApi
import dao.ContactDao

class ContactRepository(
    private val contactApi: ContactApi,
    private val contactDao: ContactDao,
)
