module norrovel

go 1.19
