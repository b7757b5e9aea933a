package com.dorratia.cryptosystem;
